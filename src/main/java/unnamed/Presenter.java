package unnamed;

/**
 * A page's presenter: what {@link com.renrilin.stepaward.base.activity.BaseSimpleActivity#newPresenter()} makes.
 */
public interface Presenter {
}
