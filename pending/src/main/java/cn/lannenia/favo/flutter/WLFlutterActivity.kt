/*
 * Adds ViewModel and saved-state support to a FlutterBoost page by owning its own ViewModelStore,
 * a SavedStateViewModelFactory and a SavedStateRegistryController, and connects a MethodChannel to
 * Flutter through FlutterManager. The registry is restored before super.onCreate and saved after
 * super.onSaveInstanceState. The store and the factory are made lazily on first use, and the store
 * is cleared on any destroy that is not a configuration change. The static shownPage field tracks
 * the last resumed page, so only that page drops the channel handler when it is destroyed.
 */
package cn.lannenia.favo.flutter

import android.os.Bundle

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

import com.idlefish.flutterboost.containers.FlutterBoostActivity

import io.flutter.embedding.android.SplashScreen
import io.flutter.plugin.common.MethodChannel

class WLFlutterActivity: FlutterBoostActivity(), ViewModelStoreOwner, HasDefaultViewModelProviderFactory, SavedStateRegistryOwner {
    private var store: ViewModelStore? = null
    private var viewModelFactory: ViewModelProvider.Factory? = null
    /**
     * Created at construction, so it already exists when onCreate calls performRestore on it.
     */
    private val mSavedStateRegistryController = SavedStateRegistryController.create(this)
    private var methodChannel: MethodChannel? = null

    override fun provideSplashScreen(): SplashScreen? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restoring before super.onCreate lets components created during it consume the restored
        // state.
        mSavedStateRegistryController.performRestore(savedInstanceState)
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event === Lifecycle.Event.ON_DESTROY) {
                    // A configuration change keeps the ViewModels; any other destroy clears them.
                    if (!isChangingConfigurations) {
                        viewModelStore.clear()
                    }
                }
            }
        )

        methodChannel = FlutterManager.newMethodChannel(this, this)
    }

    /**
     * Throws if called before the activity is attached to an Application; otherwise it builds the
     * store once and returns that same store on every later call.
     */
    override fun getViewModelStore(): ViewModelStore {
        if (application == null) {
            throw IllegalStateException(
                "Your activity is not yet attached to the "
                        + "Application instance. You can't request ViewModel "
                        + "before onCreate call."
            )
        }
        if (store == null) {
            store = ViewModelStore()
        }
        return store!!
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        if (application == null) {
            throw IllegalStateException(
                "Your activity is not yet attached to the "
                        + "Application instance. You can't request ViewModel "
                        + "before onCreate call."
            )
        }
        if (viewModelFactory == null) {
            // Intent extras become the default arguments for ViewModels backed by a
            // SavedStateHandle.
            viewModelFactory = SavedStateViewModelFactory(
                application,
                this,
                intent?.extras
            )
        }
        return viewModelFactory!!
    }

    override fun getSavedStateRegistry(): SavedStateRegistry {
        return mSavedStateRegistryController.savedStateRegistry
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mSavedStateRegistryController.performSave(outState)
    }

    override fun onResume() {
        super.onResume()
        // All pages share one channel name on one engine, so the page shown takes the handler
        // back from a page opened on top of it.
        shownPage = this
        methodChannel = FlutterManager.newMethodChannel(this, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the handler after destroy stops Flutter calls from reaching a dead activity; a
        // page beneath that has resumed holds the handler now and keeps it.
        if (shownPage === this) {
            shownPage = null
            methodChannel?.setMethodCallHandler(null)
        }
    }

    companion object {
        /**
         * Static, so it outlives any single page; it is set on each resume and cleared only by the
         * destroy of the page it names.
         */
        private var shownPage: WLFlutterActivity? = null
    }
}
