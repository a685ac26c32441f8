package binding;

/** One registered conversion: values of fromClass can be turned into toClass. */
public final class TypeBinding {
    public final Class fromClass;
    public final Class toClass;

    public TypeBinding(Class fromClass, Class toClass) {
        this.fromClass = fromClass;
        this.toClass = toClass;
    }
}
