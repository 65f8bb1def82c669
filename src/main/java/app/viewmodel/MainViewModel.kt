package app.viewmodel

/**
 * The activity-scoped camera state under the name MainActivityBase uses: its progress turning true
 * once launch handling has shown the main screen is what the scan tab waits for to add its camera.
 */
typealias MainViewModel = viewmodel.CameraViewModel
