package app.classgen;

import properties.PropertyDescriptor;

import holders.PropertyHolderDescriptor;

import names.Name;

import values.ValueInfo;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import context.DeclarationContext;

import kotlin.jvm.internal.Intrinsics;

import declarations.ClassDescriptor;

/**
 * Each call is passed on to every element of CollectionsKt.emptyList(), cast to
 * CompositeDeclarationGenerator, so an element of another type throws ClassCastException. With an
 * empty list, add methods do nothing, get methods return an empty list and
 * processPropertyDescriptor returns its input.
 */
public final class CompositeDeclarationGenerator implements DeclarationGenerator {
    public final void addConstructors(ClassDescriptor thisDescriptor, ArrayList addedMembers, DeclarationContext context) {
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        // Context is reported under the label "c", so a null-check failure names that label.
        Intrinsics.checkNotNullParameter(context, "c");
        // The same addedMembers list goes to every element; it is not checked for null here.
        for (Object item : CollectionsKt.emptyList()) {
            ((CompositeDeclarationGenerator) item).addConstructors(thisDescriptor, addedMembers, context);
        }
    }

    public final void addFunctions(ClassDescriptor thisDescriptor, Name name, ArrayList addedMembers, DeclarationContext context) {
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(context, "c");
        for (Object item : CollectionsKt.emptyList()) {
            ((CompositeDeclarationGenerator) item).addFunctions(thisDescriptor, name, addedMembers, context);
        }
    }

    public final void addSyntheticMethods(ClassDescriptor thisDescriptor, Name name, ValueInfo bindingContext, DeclarationContext context) {
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(context, "c");
        for (Object item : CollectionsKt.emptyList()) {
            ((CompositeDeclarationGenerator) item).addSyntheticMethods(thisDescriptor, name, bindingContext, context);
        }
    }

    public final void addPropertyDescriptors(PropertyHolderDescriptor thisHolderDescriptor, Name name, ArrayList addedProperties, DeclarationContext context) {
        // The holder is reported under the label "thisDescriptor".
        Intrinsics.checkNotNullParameter(thisHolderDescriptor, "thisDescriptor");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(context, "c");
        for (Object item : CollectionsKt.emptyList()) {
            ((CompositeDeclarationGenerator) item).addPropertyDescriptors(thisHolderDescriptor, name, addedProperties, context);
        }
    }

    public final ArrayList getConstructors(ClassDescriptor thisDescriptor, DeclarationContext context) {
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        Intrinsics.checkNotNullParameter(context, "c");
        Iterable iterable = CollectionsKt.emptyList();
        // A new list is built on each call, so the caller owns the result; element results are
        // appended in list order.
        ArrayList destination = new ArrayList();
        for (Object element : iterable) {
            CollectionsKt.addAll(destination, ((CompositeDeclarationGenerator) element).getConstructors(thisDescriptor, context));
        }
        return destination;
    }

    public final ArrayList getFunctionDescriptors(ClassDescriptor thisDescriptor, DeclarationContext context) {
        Intrinsics.checkNotNullParameter(thisDescriptor, "thisDescriptor");
        Intrinsics.checkNotNullParameter(context, "c");
        Iterable iterable = CollectionsKt.emptyList();
        ArrayList destination = new ArrayList();
        for (Object element : iterable) {
            CollectionsKt.addAll(destination, ((CompositeDeclarationGenerator) element).getFunctionDescriptors(thisDescriptor, context));
        }
        return destination;
    }

    public final ArrayList getPropertyDescriptors(PropertyHolderDescriptor thisHolderDescriptor, DeclarationContext context) {
        Intrinsics.checkNotNullParameter(thisHolderDescriptor, "thisDescriptor");
        Intrinsics.checkNotNullParameter(context, "c");
        Iterable iterable = CollectionsKt.emptyList();
        ArrayList destination = new ArrayList();
        for (Object element : iterable) {
            CollectionsKt.addAll(destination, ((CompositeDeclarationGenerator) element).getPropertyDescriptors(thisHolderDescriptor, context));
        }
        return destination;
    }

    public final PropertyDescriptor processPropertyDescriptor(ClassDescriptor thisDescriptor, PropertyDescriptor propertyDescriptor, DeclarationContext context) {
        // thisDescriptor is not checked here and is passed on as given.
        Intrinsics.checkNotNullParameter(propertyDescriptor, "propertyDescriptor");
        Intrinsics.checkNotNullParameter(context, "c");
        Iterable iterable = CollectionsKt.emptyList();
        // Each element receives the previous element's result, so list order decides the final
        // descriptor.
        PropertyDescriptor acc = propertyDescriptor;
        for (Object element : iterable) {
            acc = ((CompositeDeclarationGenerator) element).processPropertyDescriptor(thisDescriptor, acc, context);
        }
        return acc;
    }
}
