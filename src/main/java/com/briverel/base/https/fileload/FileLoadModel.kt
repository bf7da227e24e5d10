package com.briverel.base.https.fileload

/** Download or upload progress, posted on RxBus. */
class FileLoadModel(val progress: Long, val total: Long, val done: Boolean)
