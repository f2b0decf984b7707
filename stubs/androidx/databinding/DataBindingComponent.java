// Stand-in for androidx.databinding.DataBindingComponent, which the data binding compiler generates
// per app (never shipped in a library): the app declares no binding adapters that need a
// component, so the interface has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
