/*
 * Empty FileProvider subclass; all behavior comes from FileProvider.
 */
package com.lorvotor.graffiti;

import androidx.core.content.FileProvider;

public class fileprovider extends FileProvider {

}
