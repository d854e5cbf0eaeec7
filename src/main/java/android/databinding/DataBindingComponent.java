package android.databinding;

/**
 * The app's binding component. No layout uses an instance @BindingAdapter, so it has no getters.
 */
public interface DataBindingComponent {
}
