#!/bin/bash
# Compiles the app's resources with those of the unpacked AARs: R classes for the app, its own
# library packages and every AAR package, and the resource APK that Robolectric loads.
set -e
T=target
OWN=com.brivomex.fashionshow.baselib:cn.welnetra.uppc
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*' || [ $? = 11 ])
  [ -d $d/res ] && res+=(-S $d/res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && pkgs+=($p)
done
extra=$(IFS=:; echo "${pkgs[*]}"):$OWN
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r -M src/main/AndroidManifest.xml -A src/main/assets "${res[@]}" \
  --extra-packages $extra -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
P
