package com.jalnenor.common_repository.base

/**
 * Base of the modules' repositories. The request/launch helpers in BaseRepositoryExt.kt are
 * extension functions on it.
 */
open class BaseRepository
