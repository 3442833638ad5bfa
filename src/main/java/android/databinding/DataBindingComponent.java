package android.databinding;

/**
 * Supplies the instances that hold binding adapters; the project declares none, so it is empty.
 */
public interface DataBindingComponent {
}
