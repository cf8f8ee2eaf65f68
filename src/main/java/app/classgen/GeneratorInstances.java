/*
 * Holds process-wide singletons, built once in the static initializer when the class is first
 * initialized, with INSTANCE set before generator.
 */
package app.classgen;

public final class GeneratorInstances {
    public static final GeneratorInstances INSTANCE;
    public static final CompositeDeclarationGenerator generator;

    static {
        GeneratorInstances instance = new GeneratorInstances();
        INSTANCE = instance;
        generator = new CompositeDeclarationGenerator();
    }
}
