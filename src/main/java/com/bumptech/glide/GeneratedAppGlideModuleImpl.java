// Stand-in for the class Glide's annotation processor generates (no annotation processing in this build).
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import app.glide.AppRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The app's generated Glide module (what Glide's annotation processor writes beside the app's
 * generated request classes in app.glide): Glide loads it by this name and, through its factory,
 * every Glide.with(...) returns an AppRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return AppRequestManager::new;
    }
}
