/*
 * Fans each declaration request out to every element of SharedLists.DEFAULT, treating each element
 * as a CompositeDeclarationGenerator. The add methods forward their arguments unchanged, the get
 * methods gather each delegate's result into one new list, and processPropertyDescriptor chains
 * the delegates so that each one receives the previous one's output. Each method runs its argument
 * checks before calling any delegate, and delegates are called in the list's own order.
 */
package app.classgen;

import properties.PropertyDescriptor;

import holders.PropertyHolderDescriptor;

import names.Name;

import values.ValueInfo;

import java.util.ArrayList;

import collections.CollectionUtils;

import collections.SharedLists;

import context.DeclarationContext;

import checks.ArgChecks;

import declarations.ClassDescriptor;

/**
 * Has no state of its own, and the interface it implements declares only a constant, so none of
 * these methods is an override.
 */
public final class CompositeDeclarationGenerator implements DeclarationGenerator {
    public final void addConstructors(ClassDescriptor thisDescriptor, ArrayList addedMembers, DeclarationContext context) {
        ArgChecks.checkNotNull(thisDescriptor, "thisDescriptor");
        ArgChecks.checkNotNull(context, "c");
        // The same addedMembers list goes to each delegate in turn, so whatever one delegate does
        // to it is seen by the later ones; an element of another type fails the cast with
        // ClassCastException.
        for (Object item : SharedLists.DEFAULT) {
            ((CompositeDeclarationGenerator) item).addConstructors(thisDescriptor, addedMembers, context);
        }
    }

    /**
     * name is checked along with the descriptor, while addedMembers is passed through as is.
     */
    public final void addFunctions(ClassDescriptor thisDescriptor, Name name, ArrayList addedMembers, DeclarationContext context) {
        ArgChecks.checkNotNull(thisDescriptor, "thisDescriptor");
        ArgChecks.checkNotNull(name, "name");
        ArgChecks.checkNotNull(context, "c");
        for (Object item : SharedLists.DEFAULT) {
            ((CompositeDeclarationGenerator) item).addFunctions(thisDescriptor, name, addedMembers, context);
        }
    }

    /**
     * bindingContext is forwarded as given, with no check of its own.
     */
    public final void addSyntheticMethods(ClassDescriptor thisDescriptor, Name name, ValueInfo bindingContext, DeclarationContext context) {
        ArgChecks.checkNotNull(thisDescriptor, "thisDescriptor");
        ArgChecks.checkNotNull(name, "name");
        ArgChecks.checkNotNull(context, "c");
        for (Object item : SharedLists.DEFAULT) {
            ((CompositeDeclarationGenerator) item).addSyntheticMethods(thisDescriptor, name, bindingContext, context);
        }
    }

    public final void addPropertyDescriptors(PropertyHolderDescriptor thisHolderDescriptor, Name name, ArrayList addedProperties, DeclarationContext context) {
        ArgChecks.checkNotNull(thisHolderDescriptor, "thisDescriptor");
        ArgChecks.checkNotNull(name, "name");
        ArgChecks.checkNotNull(context, "c");
        for (Object item : SharedLists.DEFAULT) {
            ((CompositeDeclarationGenerator) item).addPropertyDescriptors(thisHolderDescriptor, name, addedProperties, context);
        }
    }

    public final ArrayList getConstructors(ClassDescriptor thisDescriptor, DeclarationContext context) {
        ArgChecks.checkNotNull(thisDescriptor, "thisDescriptor");
        ArgChecks.checkNotNull(context, "c");
        Iterable iterable = SharedLists.DEFAULT;
        // Each call builds and returns its own new list, which comes back empty when there are no
        // delegates.
        ArrayList destination = new ArrayList();
        for (Object element : iterable) {
            // Results are kept in delegate order: with delegates A then B, A's constructors come
            // before B's.
            CollectionUtils.addAll(destination, ((CompositeDeclarationGenerator) element).getConstructors(thisDescriptor, context));
        }
        return destination;
    }

    public final ArrayList getFunctionDescriptors(ClassDescriptor thisDescriptor, DeclarationContext context) {
        ArgChecks.checkNotNull(thisDescriptor, "thisDescriptor");
        ArgChecks.checkNotNull(context, "c");
        Iterable iterable = SharedLists.DEFAULT;
        ArrayList destination = new ArrayList();
        for (Object element : iterable) {
            CollectionUtils.addAll(destination, ((CompositeDeclarationGenerator) element).getFunctionDescriptors(thisDescriptor, context));
        }
        return destination;
    }

    public final ArrayList getPropertyDescriptors(PropertyHolderDescriptor thisHolderDescriptor, DeclarationContext context) {
        ArgChecks.checkNotNull(thisHolderDescriptor, "thisDescriptor");
        ArgChecks.checkNotNull(context, "c");
        Iterable iterable = SharedLists.DEFAULT;
        ArrayList destination = new ArrayList();
        for (Object element : iterable) {
            CollectionUtils.addAll(destination, ((CompositeDeclarationGenerator) element).getPropertyDescriptors(thisHolderDescriptor, context));
        }
        return destination;
    }

    public final PropertyDescriptor processPropertyDescriptor(ClassDescriptor thisDescriptor, PropertyDescriptor propertyDescriptor, DeclarationContext context) {
        ArgChecks.checkNotNull(propertyDescriptor, "propertyDescriptor");
        ArgChecks.checkNotNull(context, "c");
        Iterable iterable = SharedLists.DEFAULT;
        // Folds over the delegates: for A then B the result is B.process(A.process(input)), and
        // with none the input is returned unchanged; thisDescriptor is not checked and is passed
        // along as is.
        PropertyDescriptor acc = propertyDescriptor;
        for (Object element : iterable) {
            acc = ((CompositeDeclarationGenerator) element).processPropertyDescriptor(thisDescriptor, acc, context);
        }
        return acc;
    }
}
