package com.cyriro.model

import com.cyriro.cloud.VersionList

/**
 * Pairs a manifest with one of its version entries.
 */
class ManifestVersion(val manifest: VersionList,
                      val version: VersionList.VersionEntry)
