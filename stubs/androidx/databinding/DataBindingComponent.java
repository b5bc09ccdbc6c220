/*
 * Stand-in for androidx.databinding.DataBindingComponent, the interface that the data-binding
 * compiler generates into each app (the runtime library does not hold it). No binding adapter
 * here is an instance method, so it declares none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
