package parser;

/** Thrown by AppUtils.parseValue for text that is not a value of the wanted form. */
public class ValueParseException extends Exception {
}
