/*
 * The contract for presenters is one clear() hook, which the MVP base fragments call from
 * onDestroy.
 */
package app.base.presenter;

public interface Presenter {
    //销毁presenter
    public void clear();
}
