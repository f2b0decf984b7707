package com.jalnenor.fourth.entity

/** One row of the fence warning type picker: its label and type code (2 entry, 3 exit, 11 both). */
data class WarningTypeEntity(val title: String, val type: Int)
