#!/bin/bash
# Run by `mvn test` (exec-maven-plugin): unpacks the AARs that Maven copied to target/aar/<scope>,
# puts their classes on that scope's class path (test scope: target/aar/test-classes, which
# surefire adds), then makes R and the resources apk with aapt.
set -e
for f in target/aar/*/*.aar; do
  d=${f%.aar}
  case $f in */test/*) c=target/aar/test-classes ;; *) c=target/classes ;; esac
  unzip -qo "$f" -d "$d"
  unzip -qo "$d/classes.jar" -d $c
done
a=target/aar/compile
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res -S $a/appcompat-v7/res -S $a/support-compat/res -A src/main/assets \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.fragment:android.support.coreui:android.support.coreutils:android.support.graphics.drawable:android.support.graphics.drawable.animated \
  -J target/generated-sources/r -F target/resources.ap_
