/*
 * STAND-IN for the localization library's activity, which no registry serves: a plain
 * AppCompatActivity that redeclares none of the lifecycle methods.
 */
package com.akexorcist.localizationactivity.ui;

import androidx.appcompat.app.AppCompatActivity;

public abstract class LocalizationActivity extends AppCompatActivity {
}
