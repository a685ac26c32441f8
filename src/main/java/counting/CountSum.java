package counting;

import java.util.function.BiFunction;

/** Adds two counts; used to merge a repeated key's count in a map. */
public final class CountSum implements BiFunction<Integer, Integer, Integer> {
    @Override
    public Integer apply(Integer a, Integer b) {
        return a + b;
    }
}
