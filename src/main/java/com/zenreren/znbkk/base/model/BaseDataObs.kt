package com.zenreren.znbkk.base.model

import com.zenreren.znbkk.base.base.ObsBaseResponse

/** Answer of the file service calls made through MarkRepo (Code 1 is success). */
class BaseDataObs<T> : ObsBaseResponse<T>()
