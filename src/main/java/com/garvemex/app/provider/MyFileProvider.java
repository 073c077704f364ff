/*
 * Subclasses FileProvider unchanged, giving the app its own provider class name.
 */
package com.garvemex.app.provider;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
