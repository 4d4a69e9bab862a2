package androidx.databinding;

/**
 * Stand-in for the interface that the data-binding compiler generates for an app. This app
 * declares no binding adapters, so the generated interface would have no members either.
 */
public interface DataBindingComponent {
}
