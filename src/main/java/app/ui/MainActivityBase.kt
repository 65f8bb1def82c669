/*
 * Hosts the main screen. onCreate stores the activity, registers a result launcher, starts an
 * in-app update check and then calls initApp. initApp replaces any earlier uploader held in
 * appState, then inflates the drawer layout and wires the navigation graph, toolbar and bottom
 * bar. It also binds the camera-option widgets to JNIProccessor values and starts a startup
 * thread. handleLoadResult acts on a load outcome bundle and may call handleLaunchIntent, which
 * routes the launch intent, drops the splash fragment and sets the shared progress flag. prefs is
 * created partway through initApp, attachBaseContext applies a saved language, and onDestroy
 * releases the uploader.
 */
package app.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.room.Room
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lannovo.sytetix.R
import com.lannovo.certieyebase.C2DMReceiver
import com.lannovo.certieyebase.SyteTixAppBase
import com.squareup.picasso.Picasso
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import niska.sdk.internal.JNIProccessor
import shawn.UploadManager.UploadRecordsDB
import app.base.HistoryViewBinding
import app.callbacks.HookCallback
import app.common.AppContextHolder
import app.common.BackgroundLoader
import app.common.ResumeTask
import app.core.HistoryStore
import app.device.DeviceInfo
import app.hooks.Hooks
import app.image.StatusImageCallback
import app.nav.NavReselectListener
import app.options.ResultRadioUpdater
import app.result.ActivityResultHandler
import app.service.WsService
import app.startup.Initializer
import app.tasks.RadioSelectionUpdater
import app.tasks.StartupTask
import app.update.UpdateFailureListener
import app.update.UpdateInfoListener
import app.upload.FtpUploader
import app.util.ActivityHolder
import app.viewmodel.MainViewModel
import upload.DatabaseStartJob
import upload.ServerSpec
import upload.Signal
import upload.Status

/**
 * onCreate, attachBaseContext, onConfigurationChanged, onPause, onResume and onActivityResult are
 * final, so subclasses keep this startup, locale and resume behavior; onStop and onDestroy stay
 * open to override.
 */
abstract class MainActivityBase : HistoryViewBinding(), View.OnClickListener {
    /**
     * The live uploader. It is null until initApp runs, replaced on every initApp call and set
     * back to null by releaseUploader, so any reader must allow null.
     */
    @JvmField
    var appState: FtpUploader? = null
    /**
     * handleLaunchIntent decides with this field. When it is null, a MainFragment is created and
     * put in main_bar; when it is set, an ActivityAction is posted instead. A SCAN intent calls
     * selectItem on it.
     */
    @JvmField
    var mainFragment: MainFragment? = null
    @JvmField
    var initialized = false

    @JvmField
    var floatingTextView: TextView? = null
    @JvmField
    var counterFloatText: TextView? = null
    /**
     * Created in initApp after the storage step. checkDeviceSupport dereferences it with !!, so
     * it, handleLaunchIntent and handleLoadResult's launch paths throw if they run before initApp
     * reaches that point; onPause swallows the same failure.
     */
    @JvmField
    var prefs: HistoryStore? = null

    /**
     * Registered in onCreate, before the activity is started, as the Activity Result API requires.
     * openDownloadPage launches through it, so results come back to the ActivityResultHandler
     * given at registration.
     */
    @JvmField
    var resultLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField
    var loaded = false

    /**
     * Runs from onCreate and again from onActivityResult for request 200. It builds a fresh
     * uploader first and the UI second, then returns after starting StartupTask without waiting
     * for it. Exceptions propagate to both callers, which report them to Crashlytics.
     */
    fun initApp() {
        // Only one branch runs: a missing ws controller is created, while an existing one gets
        // WsService started instead.
        if ((applicationContext as SyteTixAppBase).ws == null) {
            (applicationContext as SyteTixAppBase).createWSController()
        } else {
            startService(Intent(this, WsService::class.java))
        }
        // Drops any previous uploader first, so a repeated initApp call does not leave the earlier
        // thread pool and database running alongside the new ones.
        releaseUploader()
        val uploader = FtpUploader(0)
        uploader.context = this
        // Room opens the database file only on first access, so build() here does not touch disk
        // yet.
        uploader.recordsDb =
            Room.databaseBuilder(this, UploadRecordsDB::class.java, "upload_records").build()
        uploader.runtime = Runtime.getRuntime()
        // The status starts with every number at zero and every text empty.
        uploader.status = Status(0, 0, "", "", "", 0, 0, 0, 0, 0, 0, 0, "")
        // Bound to the main looper, so anything posted to it runs on the UI thread.
        uploader.handler = Handler(mainLooper)
        // Two worker threads. releaseUploader shuts this pool down and waits for it before closing
        // recordsDb.
        uploader.executor = Executors.newFixedThreadPool(2)
        uploader.signal = Signal(0)
        Log.i("Database", "Database start")
        // GlobalScope.launch returns at once; with no dispatcher given, the job runs on
        // Dispatchers.Default while initApp carries on.
        GlobalScope.launch(block = DatabaseStartJob(uploader))
        uploader.defaultServer = ServerSpec("", 0)
        // Port 21 is the standard FTP control port and both named servers use it, while
        // defaultServer has an empty host and port 0.
        uploader.primaryServer = ServerSpec("192.168.199.150", 21)
        uploader.secondaryServer = ServerSpec("192.168.183.150", 21)
        // A lock-free queue, so items can be added and removed from different threads without
        // extra locking.
        uploader.queue = ConcurrentLinkedQueue()
        appState = uploader
        uploader.listener = this
        initialized = false
        Typeface.createFromAsset(activity.assets, "fonts/federation.ttf")
        // When checkProfile(16) passes, a folder is made under the external storage root; mkdirs
        // returns false rather than throwing when it already exists. An exception is shown as a
        // long toast through handler and ends initApp early, before prefs, the layout and
        // navigation are set up.
        if (profileManager.checkProfile(16)) {
            try {
                val sdcard = Environment.getExternalStorageDirectory()
                val dir = File(sdcard, "SyteTix")
                dir.mkdirs()
            } catch (e: Exception) {
                handler.post { Toast.makeText(this@MainActivityBase, "" + e, Toast.LENGTH_LONG).show() }
                return
            }
        } else {
            activity.filesDir
            activity.cacheDir
        }
        val applicationContext = activity.applicationContext
        C2DMReceiver.appContext
        // From here on prefs is non-null, which checkDeviceSupport relies on.
        prefs = HistoryStore(this, AppContextHolder(applicationContext, false))
        // Inflated with no parent; the tree becomes the activity's content only at setContentView
        // below.
        val topView = View.inflate(this, R.layout.sytetix_main, null)

        val leftDrawer = topView.findViewById<LinearLayout>(R.id.left_drawer)

        // Both overlay texts get a translucent background and are made neither clickable nor
        // focusable, so they show text without taking touches or focus.
        floatingTextView = topView.findViewById(R.id.floating_text_view)
        counterFloatText = topView.findViewById(R.id.counterFloatText)


        // The ARGB string "#88ffffff" is white at alpha 0x88, about 53 percent opaque, so content
        // behind it stays visible.
        floatingTextView!!.setBackgroundColor(Color.parseColor("#88ffffff"))
        counterFloatText!!.setBackgroundColor(Color.parseColor("#88ffffff"))
        floatingTextView!!.setClickable(false)
        counterFloatText!!.setClickable(false)
        counterFloatText!!.setFocusable(false)
        floatingTextView!!.setFocusable(false)

        contentLayout = topView.findViewById(R.id.content_layout)

        // Lock mode 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED, so the camera options drawer cannot
        // be swiped open. The cast requires the root of sytetix_main to be a DrawerLayout.
        if (profileManager.getProfile() <= 0) {
            (topView as DrawerLayout).setDrawerLockMode(1)
        }

        // The toolbar, bottom bar and nav host lookups below go through the activity, so they find
        // these views only once this tree is the content.
        setContentView(topView)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        val navView = findViewById<BottomNavigationView>(R.id.bottom_nav_bar)
        // A null tint list draws the menu icons in their own colors instead of one tint.
        navView.itemIconTintList = null

        // Activity's nav host fragment
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
        val navController = navHostFragment!!.navController
        // The graph is inflated by hand so that its start destination can be changed before the
        // controller receives it.
        val graph = navController.navInflater.inflate(R.navigation.nav_graph)

        // The value "1" means the app has been opened before, and the bottom bar then gets the
        // normal menu. Otherwise the flag is stored and the nested graph_scan starts at
        // action_start; that cast throws if graph_scan is missing or is not a nested graph.
        if ((prefs!!.getControlValue("firstOpened") == "1")) {
            navView.menu.clear()
            menuInflater.inflate(R.menu.tabbar_menu_normal, navView.menu)
        } else {
            prefs!!.setControlValue("firstOpened", "1")

            (graph.findNode(R.id.graph_scan) as NavGraph)
                .setStartDestination(R.id.action_start)
        }


        // Set after the start-destination change, so the controller begins from the chosen start.
        navController.setGraph(graph, null)


        val topLogo = topView.findViewById<View>(R.id.top_logo)


        val onDestChangeLister = NavDestinationListener(this, navView, toolbar, topLogo)

        navController.addOnDestinationChangedListener(onDestChangeLister)
        // Both destinations count as top level, so the toolbar shows no Up arrow on them and shows
        // one on every other destination.
        val topLevelDestinations = HashSet(setOf(R.id.action_start, R.id.action_scan))
        val appBarConfig1 = AppBarConfiguration.Builder(topLevelDestinations).build()

        // Handles a tap on the bottom-bar item that is already selected, and is given the
        // controller, bar and graph it works with.
        val listener = NavReselectListener()
        listener.activity = this
        listener.navController = navController
        listener.navView = navView
        listener.graph = graph
        navView.setOnItemReselectedListener(listener)

        // Toolbar
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfig1)


        // Main bottom navigation nav bar
        NavigationUI.setupWithNavController(navView, navController)

        val rC = PrefetchManager.getInstance()
        val camera_options: View = leftDrawer

        // Each drawer control gets a change listener here. The observers further down feed
        // JNIProccessor values into the same widgets, so each widget is wired to both a listener
        // and an observer.
        val RadioPrefix =
            camera_options.findViewById<View>(R.id.RadioPrefix) as RadioGroup
        RadioPrefix.setOnCheckedChangeListener(RadioGroupCheckListener(leftDrawer, 0))
        val RadioCaps =
            camera_options.findViewById<View>(R.id.RadioCaps) as RadioGroup
        RadioCaps.setOnCheckedChangeListener(RadioGroupCheckListener(leftDrawer, 1))
        val Remark =
            camera_options.findViewById<View>(R.id.Remark) as EditText
        Remark.addTextChangedListener(InputTextWatcher(Remark, 0))
        val lightmode =
            camera_options.findViewById<View>(R.id.lightmode) as EditText
        lightmode.addTextChangedListener(InputTextWatcher(lightmode, 1))
        val retryToggleButton =
            camera_options.findViewById<View>(R.id.retryToggleButton) as ToggleButton
        retryToggleButton.setOnCheckedChangeListener(ToggleCheckListener(retryToggleButton, 0))
        val localServer =
            camera_options.findViewById<View>(R.id.localServer) as ToggleButton
        localServer.setOnCheckedChangeListener(ToggleCheckListener(localServer, 1))
        val previewToogleButton =
            camera_options.findViewById<View>(R.id.previewToogleButton) as ToggleButton
        previewToogleButton.setOnCheckedChangeListener(ToggleCheckListener(previewToogleButton, 2))
        // These casts are to nullable types, so an id missing from the drawer yields null instead
        // of an exception, and that null is passed on to the updaters.
        val RealRadio =
            camera_options.findViewById<View>(R.id.RealRadio) as RadioButton?
        val FakeRadio =
            camera_options.findViewById<View>(R.id.FakeRadio) as RadioButton?
        val RejectRadio =
            camera_options.findViewById<View>(R.id.RejectRadio) as RadioButton?
        val AutoRatio =
            camera_options.findViewById<View>(R.id.AutoRatio) as RadioButton?
        val RadioCapsNone =
            camera_options.findViewById<View>(R.id.RadioCapsNone) as RadioButton?
        val RadioCapsMetal =
            camera_options.findViewById<View>(R.id.RadioCapsMetal) as RadioButton?
        val RadioCapsPlastic =
            camera_options.findViewById<View>(R.id.RadioCapsPlastic) as RadioButton?


        val itemOwner = camera_options.findViewTreeLifecycleOwner()
        Log.i("owner", itemOwner.toString())
        // findViewTreeLifecycleOwner walks up to the nearest view with an owner.
        // ComponentActivity's setContentView sets the activity as owner on the decor view, so
        // after setContentView above this is normally the activity.
        val owner = camera_options.findViewTreeLifecycleOwner()


        // With no owner found, no observer is registered and the drawer widgets never receive
        // JNIProccessor values. Each observe call delivers only while the owner is at least
        // started, sends the current value on becoming active, and is removed when the owner is
        // destroyed.
        if (owner != null) {
            JNIProccessor.capsType.observe(
                owner,
                Observer(RadioSelectionUpdater(RadioCapsMetal, RadioCapsPlastic, RadioCapsNone, 3))
            )
            JNIProccessor.resultType.observe(
                owner,
                Observer(ResultRadioUpdater(RealRadio, FakeRadio, RejectRadio, AutoRatio, 1))
            )
            JNIProccessor.previewMode.observe(
                owner,
                Observer(ToggleCheckedCallback(previewToogleButton, 0))
            )
            JNIProccessor.retryMode.observe(
                owner,
                Observer(ToggleCheckedCallback(retryToggleButton, 1))
            )
            JNIProccessor.lightMode.observe(
                owner,
                Observer(EditTextBinder(lightmode, 0))
            )
            JNIProccessor.localServer.observe(
                owner,
                Observer(ToggleCheckedCallback(localServer, 2))
            )
            JNIProccessor.remark.observe(
                owner,
                Observer(EditTextBinder(Remark, 1))
            )
        }


        // Start the startPrefetch
        rC.startPrefetch()

        intent
        // The splash label is set only if the layout has one; handleLoadResult later writes "Step
        // 5:done " to the same view.
        if (topView.findViewById<View?>(R.id.splashLoading) != null) {
            val duration =
                topView.findViewById<View>(R.id.splashLoading) as TextView
            duration.text = "Step 0:Begin"
        }

        // StartupTask runs on a plain new thread with this activity and the layout, so initApp
        // returns without waiting for it.
        val t: Thread = Thread(StartupTask(10, this, topView))

        t.start()
    }

    /**
     * Routes the launch intent to at most one start action and opens the notification list for a
     * notification intent. It then reveals the nav host, removes the splash fragment and sets
     * progress to true. It calls checkDeviceSupport first, so prefs must already exist.
     */
    fun handleLaunchIntent() {
        try {
            checkDeviceSupport()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val bundle = intent.extras


        //----auto-start-camera=true

        if ("android.intent.action.SCAN" == intent.action) {
            try {
                // The branches are checked in order and only the first match runs: the SCAN
                // action, then the three extras, each tested for presence only. For example, an
                // intent with auto-start-camera set to "false" still navigates to
                // action_scan_normal. Failures in any branch, including a null mainFragment or nav
                // host, are swallowed.
                this.mainFragment!!.selectItem(R.id.bar3_02)
            } catch (_: Exception) {
            }
        } else if (bundle != null && bundle.getString("auto-start-camera") != null) {
            try {
                val navHostFragment =
                    supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
                val navController = navHostFragment!!.navController

                navController.navigate(R.id.action_scan_normal, null, null)
            } catch (_: Exception) {
            }
        } else if (bundle != null && bundle.getString("auto-start-oo-camera") != null) {
            try {
                val navHostFragment =
                    supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
                val navController = navHostFragment!!.navController

                navController.navigate(R.id.action_scan_oo, null, null)
            } catch (_: Exception) {
            }
        } else if (bundle != null && bundle.getString("auto-start-torch-off-camera") != null) {
            try {
                val navHostFragment =
                    supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
                val navController = navHostFragment!!.navController

                navController.navigate(R.id.action_scan_torchoff, null, null)
            } catch (_: Exception) {
            }
        } else if (this.mainFragment != null) {
            // Posted with a 1 ms delay, so ActivityAction runs on a later pass of the handler's
            // loop, after this method has returned.
            this.handler.postDelayed(ActivityAction(this, 1), 1L)
        } else {
            // On the first arrival the fragment is created, kept in mainFragment and placed in
            // main_bar, so a later call takes the branch above instead.
            this.mainFragment = MainFragment()
            replaceFragment(R.id.main_bar, this.mainFragment)
        }

        // A push notification's tap (C2DMReceiver) opens the received notifications with its
        // message_id, where that message opens once listed.
        if ("com.lannovo.sytetix.MSGNOTIFY" == intent.action) {
            try {
                val navHostFragment =
                    supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
                navHostFragment!!.navController.navigate(R.id.notification_history, bundle, null)
            } catch (_: Exception) {
            }
        }

        // With no window background, the system no longer paints one under the layout.
        window.setBackgroundDrawable(null)

        replaceFragment(R.id.main_frame_l3, null)


        val fragment2 = findViewById<FragmentContainerView>(R.id.splash_fragment)
        val mainLay = findViewById<View>(R.id.nav_host_fragment)

        // The nav host is made visible whether or not a splash fragment is found.
        mainLay.setVisibility(View.VISIBLE)

        if (fragment2 != null && fragment2.getFragment<Fragment>() != null) {
            // remove the splash fragment so it no longer takes user input
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()

            // commit() only schedules the removal for a later pass of the main thread, and it
            // throws IllegalStateException if the activity's state has already been saved.
            transaction.remove(fragment2.getFragment<Fragment>())

            transaction.commit()
        }


        // Obtained from the activity's own ViewModelStore, so the same MainViewModel survives
        // configuration changes and is shared with anything else scoped to this activity.
        val viewModelHolder = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
        val progresstString: MainViewModel = viewModelHolder.get(MainViewModel::class.java)

        progresstString.progress.value = true
    }


    override fun onClick(v: View) {
        v.id
    }


    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Kept as a weak reference, so ActivityHolder does not keep a destroyed activity in
        // memory.
        ActivityHolder.current = WeakReference<Activity?>(this)


        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(21, this)
        )


        Hooks.callback = HookCallback(15)
        Initializer.instance.get()
        val appUpdateManager = AppUpdateManagerFactory.create(activity)

        val task = appUpdateManager.appUpdateInfo


        // The update check runs asynchronously, so its success or failure listener is called
        // later, after initApp has already run.
        task.addOnSuccessListener(UpdateInfoListener(this, appUpdateManager))
        task.addOnFailureListener(UpdateFailureListener())

        try {
            // Any exception from initApp is recorded in Crashlytics and logged, and onCreate still
            // completes, so the activity stays open with whatever part of the setup had finished.
            this.initApp()
        } catch (e1: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().recordException(e1)
            android.util.Log.i("startActivity", e1.message.toString())
            e1.printStackTrace()
        }
    }

    /**
     * The saved language is applied here because resources are resolved from the base context;
     * createConfigurationContext yields a context whose resources use the chosen locale.
     */
    final override fun attachBaseContext(newBase: Context) {
        val contex: Context = newBase
        val config = Configuration(contex.getResources().getConfiguration())
        val locale =
            contex.getResources().getConfiguration().locale
        config.locale = locale

        // Mode 0 is MODE_PRIVATE. For example, "ZT" gives Locale.TRADITIONAL_CHINESE (zh_TW) and
        // "ZS" gives zh_CN, while "KM" and "VI" build language-only locales. An empty, missing or
        // unknown code keeps the device locale copied above.
        val contexDesfault = contex.getSharedPreferences("com.lannovo.sytetix.control", 0)
        val lang = (contexDesfault.getString("KLang", ""))

        when (lang) {
            "EN" -> config.locale = Locale.ENGLISH
            "ZT" -> config.locale = Locale.TRADITIONAL_CHINESE
            "ZS" -> config.locale = Locale.CHINA
            "KM" -> config.locale = Locale("km")
            "VI" -> config.locale = Locale("vi")
            "JP" -> config.locale = Locale.JAPANESE
            "KO" -> config.locale = Locale.KOREAN
            "FR" -> config.locale = Locale.FRENCH
            "IT" -> config.locale = Locale.ITALIAN
            else -> {}
        }

        super.attachBaseContext(contex.createConfigurationContext(config))
    }

    //region - Checkers
    final override fun onConfigurationChanged(newConfig: Configuration) {
        // Only logs the new locale; no state here changes.
        super.onConfigurationChanged(newConfig)
        Log.i(
            "onConfigurationChanged",
            "onConfigurationChanged " + newConfig.locale.toString()
        )
    }

    /**
     * Resets both support flags, then sets them from a DeviceInfo built with brand and model
     * joined by a space, for example "BrandX ModelY". If notSupported is set, supportIssue is set
     * and the dialog is shown. If neither flag is set, nothing is set or shown. If only
     * partlySupported is set, supportIssue is set and the dialog is built, but it is not shown
     * because isShowWarning is true.
     */
    fun checkDeviceSupport() {
        var deviceInfo = " "
        deviceInfo = deviceInfo + "|" + Build.BRAND
        deviceInfo = deviceInfo + "|" + Build.PRODUCT
        deviceInfo = deviceInfo + "|" + Build.MODEL
        deviceInfo = deviceInfo + "|" + Build.VERSION.SDK_INT
        deviceInfo = deviceInfo + "|" + Build.VERSION.RELEASE + "|"

        val dev_name = Build.BRAND + " " + Build.MODEL

        val devinfo = DeviceInfo(activity, dev_name)

        prefs!!.supportWarning = false

        prefs!!.supportIssue = false

        var isSupported = true
        val isShowWarning: Boolean
        if (devinfo.notSupported) {
            prefs!!.supportIssue = true
            isShowWarning = false
            isSupported = false
        } else if (!devinfo.partlySupported) {
            isShowWarning = true
        } else {
            prefs!!.supportIssue = true
            isShowWarning = true
            isSupported = false
        }

        if (!isSupported) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(activity.getString(R.string.n4sk_not_support_bug))
            // Not cancelable, so Back or a tap outside does not close it; only its two buttons do.
            builder.setCancelable(false)
            builder.setPositiveButton(
                R.string.n4sk_Skip,
                DismissListener(0)
            )
            builder.setNegativeButton(
                R.string.n4sk_View_Supported_Devices,
                DialogActionListener(this, 1)
            )
            if (!isShowWarning) {
                builder.create().show()
            }
        }
    }

    //endregion
    /**
     * Opens the download page in a custom tab, falling back to a plain view intent.
     */
    fun openDownloadPage() {
        val uri: Uri = "https://downloads.example/".toUri()
        try {
            val intentBuilder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()

            val b: Bundle? = null


            val intent: Intent =
                intentBuilder.build().intent
            intent.data = uri
            intent.putExtra(
                CustomTabsIntent.EXTRA_EXIT_ANIMATION_BUNDLE,
                b
            )
            // The custom tab intent goes through resultLauncher, so its result reaches
            // ActivityResultHandler. If building or launching it throws, the same URI opens with a
            // plain ACTION_VIEW intent through the same launcher. Both paths need resultLauncher
            // from onCreate.
            resultLauncher!!.launch(intent)
        } catch (e: java.lang.Exception) {
            val builder = Intent(Intent.ACTION_VIEW, uri)

            resultLauncher!!.launch(builder)
        }
    }


    /**
     * Returns at once; BackgroundLoader runs on its own thread with the saved state and the image
     * view.
     */
    fun startBackgroundLoad(savedInstanceState: Bundle?, view: ImageView) {
        val t: Thread = Thread(BackgroundLoader(this, savedInstanceState, view, 13))

        t.start()
    }

    /**
     * If checkProfile(1) passes and isBackClicked is true, launch handling runs and the bundle is
     * ignored; otherwise the bundle must be non-null. An err containing "appver", such as
     * "appver-3", shows only the version dialog. Any other err shows the network dialog, and
     * exactly "connection" also continues to handleLaunchIntent when isBackClicked is true. With
     * no err key, launch handling runs only when isBackClicked is true.
     */
    fun handleLoadResult(bundle: Bundle?, view: View?, isBackClicked: Boolean) {
        if (view != null && view.findViewById<View?>(R.id.splashLoading) != null) {
            val duration =
                view.findViewById<View>(R.id.splashLoading) as TextView
            duration.text = "Step 5:done "
        }
        if (profileManager.checkProfile(1) && isBackClicked) {
            handleLaunchIntent()
        } else {
            if (bundle!!.containsKey("err")) {
                val err = bundle.getString("err")
                if (err != null && err.contains("appver")) {
                    // updateApp
                    AlertDialog.Builder(activity).setMessage(R.string.n4sk_dialog_version)
                        .setPositiveButton(
                            activity.getString(R.string.n4sk_dialog_version_update),
                            DialogActionListener(this, 0)
                        )
                        .setNegativeButton(
                            activity.getString(R.string.n4sk_dialog_version_cancel),
                            ExitDialogListener(this, err, isBackClicked)
                        )
                        .setOnCancelListener(
                            CancelListener(this, err, isBackClicked)
                        )
                        .show()
                } else {
                    // Connection Failure
                    val current: Activity? = activity
                    // The is-check also rejects null. A finishing activity gets no dialog, and any
                    // failure from show() is swallowed.
                    if (current is Activity && !current.isFinishing) {
                        try {
                            AlertDialog.Builder(activity).setMessage(R.string.n4sk_dialog_network)
                                .setPositiveButton(
                                    activity.getString(R.string.n4sk_OK),
                                    DismissCallbackListener(this, isBackClicked)
                                )
                                .show()
                        } catch (_: Exception) {
                        }
                    }
                }
                if ("connection" == err) {
                    if (isBackClicked) {
                        handleLaunchIntent()
                    }
                }
            } else {
                if (isBackClicked) handleLaunchIntent()
            }
        }
    }

    /**
     * isStartup is written as false with commit(), which writes to disk before returning, so the
     * next onResume sees it. Deactivating the session can fail, for example while prefs is still
     * null, and that failure is ignored.
     */
    final override fun onPause() {
        super.onPause()
        val splashPref =
            this.getSharedPreferences("config", MODE_PRIVATE)
        splashPref.edit().putBoolean("isStartup", false).commit()

        try {
            prefs!!.session.setActive(false)
        } catch (ex: Exception) {
        }
    }

    final override fun onResume() {
        super.onResume()

        val splashPref =
            this.getSharedPreferences("config", MODE_PRIVATE)
        // isStartup defaults to true when missing, so a resume before any onPause has stored false
        // returns here. After that, ResumeTask runs on a new thread only when a network is
        // available.
        if (splashPref.getBoolean("isStartup", true)) {
            return
        }
        if (ConnectivityChecker.isNetworkAvailable(this)) {
            val t: Thread = Thread(ResumeTask(2))

            t.start()
        }
    }


    final override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 200 is handled. Any result other than RESULT_OK, such as
        // RESULT_CANCELED, reruns initApp, which releases the current uploader first, and
        // exceptions are reported the same way as in onCreate.
        when (requestCode) {
            200 ->
                if (resultCode != Activity.RESULT_OK) {
                    try {
                        initApp()
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        android.util.Log.i("startActivity", e.message.toString())
                        e.printStackTrace()
                    }
                }
        }
    }

    override fun onStop() {
        super.onStop()
        layoutInflater
    }

    override fun onDestroy() {
        // Released before super.onDestroy, so the uploader is already detached while the activity
        // finishes.
        releaseUploader()
        super.onDestroy()
    }

    /**
     * Does nothing when appState is null. The field is cleared before shutdown, so a second call
     * returns at once. shutdown() lets queued tasks finish but refuses new ones, and the waiting
     * happens on a new thread so the caller is not blocked. If the pool has not terminated within
     * one hour, recordsDb stays open.
     */
    private fun releaseUploader() {
        val old = appState ?: return
        appState = null
        old.executor.shutdown()
        // Queued uploads still delete their records, so the database closes once they have ended.
        thread { if (old.executor.awaitTermination(1, TimeUnit.HOURS)) old.recordsDb.close() }
    }

    companion object {
        /**
         * ImageView background Load
         *
         * @param imageurl
         * @param iv
         */
        @JvmStatic
        fun loadImage(imageurl: String?, iv: ImageView) {
            var imageurl = imageurl
            // An empty string is treated like null, so both show no_image without touching
            // Picasso.
            if (imageurl == "") {
                imageurl = null
            }
            if (imageurl == null) {
                iv.setImageResource(R.drawable.no_image)
            } else {
                try {
                    // Picasso loads asynchronously: result_offline shows while loading and stays
                    // there on failure. An exception thrown here, such as Picasso's
                    // IllegalStateException when into is called off the main thread, also leaves
                    // result_offline.
                    val builder = Picasso.get().load(imageurl).placeholder(R.drawable.result_offline)
                    builder.error(R.drawable.result_offline)
                    builder.into(iv, null)
                } catch (ex: Exception) {
                    iv.setImageResource(R.drawable.result_offline)
                }
            }
        }

        /**
         * ImageView background Load; hides the status view when there is no image
         *
         * @param imageurl
         * @param iv
         */
        @JvmStatic
        fun loadImageWithStatus(imageurl: String?, iv: ImageView, status: ImageView) {
            var imageurl = imageurl
            // As in loadImage, an empty URL counts as missing; here a missing image shows the
            // authenticated drawable on a transparent background and hides status.
            if (imageurl == "") {
                imageurl = null
            }
            if (imageurl == null) {
                iv.setImageResource(R.drawable.authenticated)
                iv.setBackgroundColor(Color.TRANSPARENT)
                status.visibility = View.GONE
            } else {
                try {
                    val builder = Picasso.get().load(imageurl).placeholder(R.drawable.result_offline)
                    builder.error(R.drawable.result_offline)
                    // What happens to status once the asynchronous load ends is left to
                    // StatusImageCallback; a failure thrown before loading starts falls back to
                    // the no-image state below.
                    builder.into(iv, StatusImageCallback(27, iv, status))
                } catch (ex: Exception) {
                    iv.setImageResource(R.drawable.authenticated)
                    iv.setBackgroundColor(Color.TRANSPARENT)
                    status.visibility = View.GONE
                }
            }
        }
    }
}
