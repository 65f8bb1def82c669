package storage

/** BluetoothScanner's name for the remote control's connection holder (SwitchedHolder kind 11). */
typealias HistoryDao = app.core.SwitchedHolder
