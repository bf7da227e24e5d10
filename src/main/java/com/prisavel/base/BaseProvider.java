/*
 * Subclasses the AndroidX FileProvider unchanged, so the app has its own provider class.
 */
package com.prisavel.base;

import androidx.core.content.FileProvider;

public class BaseProvider extends FileProvider {}
