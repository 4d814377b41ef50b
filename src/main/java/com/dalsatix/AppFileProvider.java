package com.dalsatix;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
