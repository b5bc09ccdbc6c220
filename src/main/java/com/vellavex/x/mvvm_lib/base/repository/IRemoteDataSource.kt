package com.vellavex.x.mvvm_lib.base.repository

/**
 * Marks a data source that reads from a server.
 */
interface IRemoteDataSource
