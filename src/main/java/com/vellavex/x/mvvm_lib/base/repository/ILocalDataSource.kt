package com.vellavex.x.mvvm_lib.base.repository

/**
 * Marks a data source that reads from the device (database, preferences).
 */
interface ILocalDataSource
