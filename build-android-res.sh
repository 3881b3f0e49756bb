#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class path (target/classes, and target/aar-test-classes for test-scope AARs), ports the
# viewpagerindicator apklib sources to androidx, compiles and links all resources with Debian's
# aapt2, writes the R classes and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGES=brivotor.general.apps:brivotor.general.turkuvazgeneralactivitys:brivotor.general.turkuvazgeneralwidgets:brivotor.sdk.models:com.viewpagerindicator
mkdir -p $T/classes $T/aar-test-classes $T/aapt2/lib $T/unpacked $T/generated-sources/aapt2-r \
  $T/generated-sources/vpi $T/generated-test-resources/robolectric/com/android/tools

# Classes of one archive into a folder (MANIFEST.MF left out, kotlin_module kept).
extract_jar() {
  if unzip -Z1 "$1" | grep -x 'META-INF/MANIFEST.MF' >/dev/null; then
    unzip -qo "$1" -d "$2" -x 'META-INF/MANIFEST.MF'
  else
    unzip -qo "$1" -d "$2"
  fi
}

# 1. Unpack every AAR once; its classes go on the class path.
for aar in $T/aar/main/*.aar $T/aar/test/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/unpacked/$name
  dest=$T/classes
  case "$aar" in $T/aar/test/*) dest=$T/aar-test-classes ;; esac
  if [ ! -f "$dest/.stamp-$name" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && extract_jar "$dir/classes.jar" "$dest"
    for j in "$dir"/libs/*.jar; do [ -e "$j" ] && extract_jar "$j" "$dest"; done
    touch "$dest/.stamp-$name"
  fi
done

# 2. viewpagerindicator is served only as an apklib (source): port its two indicators to androidx.
apklib=$(ls $T/aar/main/*viewpagerindicator*.apklib 2>/dev/null | head -n1 || true)
vpi=$T/unpacked/viewpagerindicator
if [ -n "$apklib" ] && [ ! -f $T/generated-sources/vpi/.stamp ]; then
  rm -rf "$vpi"; mkdir -p "$vpi"; unzip -qo "$apklib" -d "$vpi"
  out=$T/generated-sources/vpi/com/viewpagerindicator; mkdir -p "$out"
  for f in PageIndicator CirclePageIndicator LinePageIndicator; do
    sed -e 's/android\.support\.v4\.view\.ViewPager/androidx.viewpager.widget.ViewPager/g' \
        -e 's/android\.support\.v4\.view\.MotionEventCompat/androidx.core.view.MotionEventCompat/g' \
        -e 's/android\.support\.v4\.view\.ViewConfigurationCompat/androidx.core.view.ViewConfigurationCompat/g' \
        -e '/import android\.util\.FloatMath;/d' -e 's/FloatMath\.ceil(\([^)]*\))/(float) Math.ceil(\1)/g' \
        "$vpi/src/com/viewpagerindicator/$f.java" > "$out/$f.java"
  done
  touch $T/generated-sources/vpi/.stamp
fi

# 3. Resources: skip compile and link when nothing they read has changed.
stamp=$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aar/main "$FRAMEWORK_RES" -type f \
  | sort | xargs md5sum | md5sum | cut -d' ' -f1)
if [ "$(cat $T/aapt2/fingerprint 2>/dev/null)" != "$stamp" ] || [ ! -f $T/aapt2/resources.ap_ ]; then
  libs=()
  for dir in $T/unpacked/*/; do
    name=$(basename "$dir")
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    zip=$T/aapt2/lib/$name.zip
    [ -f "$zip" ] || aapt2 compile --dir "$dir/res" -o "$zip"
    libs+=(-R "$zip")
  done
  rm -f $T/aapt2/app.zip
  aapt2 compile --dir src/main/res -o $T/aapt2/app.zip
  assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
  rm -rf $T/generated-sources/aapt2-r; mkdir -p $T/generated-sources/aapt2-r
  aapt2 link -I "$FRAMEWORK_RES" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${libs[@]}" -R $T/aapt2/app.zip "${assets[@]}" \
    --java $T/generated-sources/aapt2-r --extra-packages $APP_PACKAGES \
    --output-text-symbols $T/aapt2/R.txt -o $T/aapt2/resources.ap_

  # 4. A library's code reads its own R class: write it with the symbols of its R.txt and the linked ids.
  for dir in $T/unpacked/*/; do
    [ -f "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && [ -s "$dir/R.txt" ] || continue
    out=$T/generated-sources/aapt2-r/${pkg//.//}; mkdir -p "$out"
    awk -v pkg="$pkg" '
      FNR == NR { want[$2 " " $3] = 1; next }
      want[$2 " " $3] {
        line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line)
        if ($1 == "int[]") decl[$2] = decl[$2] "    public static final int[] " $3 " = " line ";\n"
        else decl[$2] = decl[$2] "    public static final int " $3 " = " line ";\n"
      }
      END {
        print "package " pkg ";\n\npublic final class R {"
        for (t in decl) print "  public static final class " t " {\n" decl[t] "  }"
        print "}"
      }' "$dir/R.txt" $T/aapt2/R.txt > "$out/R.java"
  done
  echo "$stamp" > $T/aapt2/fingerprint
fi

# 5. Robolectric reads the linked resources and the manifest from here.
cat > $T/generated-test-resources/robolectric/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/aapt2/resources.ap_
android_custom_package=tr.atv
EOF
