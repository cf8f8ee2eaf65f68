package captured.types

import A6.Q_2
import A6.y_2
import L5.T_2
import L5.h_2
import I5.i
import n6.b_2

/** Type used to represent a captured type. */
class CapturedType(
    val projection : Q_2,
    var typeParameter : (() -> List<y_2>?)? = null,
    val original : CapturedType? = null,
    val descriptor : T_2? = null
) : b_2 {

    /** Lazily computed supertypes. */
    val supertypesLazy : Lazy<List<y_2>?> = lazy(LazyThreadSafetyMode.PUBLICATION)
        { typeParameter?.invoke() }

    /**
     * Returns the captured projection.
     * @return The projection.
     */
    override fun a() : Q_2 = projection

    /**
     * Indicates whether this type construct is equal to another type construct.
     * @param other The other object.
     * @return True if equal.
     */
    override fun equals(other : Any?) : Boolean {
        if (this===other)
            return true
        // Exact class match, so subclasses are never equal to this type; a null other also fails
        // here because null's class never matches.
        if (other?.javaClass!=CapturedType::class.java)
            return false
        other as CapturedType
        // Equality is by identity of the root, meaning the original if set, otherwise the instance
        // itself. A copy with original o equals o and every other copy of o. This matches
        // hashCode, which uses the original's hash.
        return (original ?: this)===(other.original ?: other)
    }

    /**
     * Returns the hash code for the object.
     * @return The hash code.
     */
    override fun hashCode() : Int = original?.hashCode() ?: super.hashCode()

    /**
     * Returns the built-ins of the projected type.
     * @return The built-ins in scope.
     */
    override fun q() : i = B1.b_2.q(projection.b())

    /**
     * Indicates whether the type constructor is denotable.
     * @return true if denotable.
     */
    override fun r() : Boolean = false

    /**
     * Returns the descriptor declaration the type constructor is associated with.
     * @return The declaration.
     */
    override fun s() : h_2? = null

    /**
     * Returns collection of supertypes.
     * @return The supertypes.
     */
    override fun t() : Collection<y_2> = supertypesLazy.value ?: emptyList()

    /**
     * Returns a string representation of the object.
     * @return The string representation.
     */
    override fun toString() : String = "CapturedType($projection)"

    /**
     * Returns the type parameters, which are always empty here.
     * @return The parameters.
     */
    override fun u() : List<T_2> = emptyList()
}
