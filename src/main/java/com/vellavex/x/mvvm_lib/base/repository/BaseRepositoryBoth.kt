package com.vellavex.x.mvvm_lib.base.repository

/**
 * Repository over one remote and one local data source.
 */
abstract class BaseRepositoryBoth<R : IRemoteDataSource, L : ILocalDataSource>(
    protected val mRemoteDataSource: R,
    protected val mLocalDataSource: L
)
