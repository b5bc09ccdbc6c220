package com.vellavex.x.mvvm_lib.base.viewstate

/**
 * Marks a class that describes what a screen shows.
 */
interface IViewState
