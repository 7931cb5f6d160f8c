/*
 * Empty open base type that bounds ResultData's body parameter.
 */
package com.zennolix.security.http.entity

open class BaseResult
