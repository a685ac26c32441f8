package nodes;

/**
 * A node of a singly linked list.
 */
public class LinkedNode {
    public LinkedNode next;
}
