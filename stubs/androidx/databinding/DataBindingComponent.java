// Stand-in for androidx.databinding.DataBindingComponent of the data binding runtime, which no
// registry serves. The app's layouts use no binding adapters that need instances, so it has no
// members.
package androidx.databinding;

public interface DataBindingComponent {
}
