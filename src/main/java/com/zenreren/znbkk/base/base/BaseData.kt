package com.zenreren.znbkk.base.base

/** Answer of the marking service calls made through MarkRepo (StatusCode 200 is success). */
class BaseData<T> : ZnbkBaseResponse<T>()
