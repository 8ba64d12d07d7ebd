/*
 * Stands in for the data-binding runtime's DataBindingComponent, under the name the project calls.
 */
package android.databinding;

public interface e {
}
