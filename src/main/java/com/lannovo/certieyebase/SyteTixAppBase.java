package com.lannovo.certieyebase;

import app.ui.BaseApplication;

/**
 * Application base; SyteTixApp extends it to supply focus, profile and endpoint settings.
 */
public abstract class SyteTixAppBase extends BaseApplication {
}
