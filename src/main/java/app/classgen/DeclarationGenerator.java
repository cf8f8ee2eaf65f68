/*
 * Exposes the shared GeneratorInstances singleton as an implicitly public static final interface
 * constant.
 */
package app.classgen;

public interface DeclarationGenerator {
    GeneratorInstances defaults = GeneratorInstances.INSTANCE;
}
