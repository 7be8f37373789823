set -e
cd "${1:-.}"
T=${2:-target}; case $T in /*) ;; *) T=$PWD/$T ;; esac; mkdir -p $T/classes; for f in $T/aar-files/*.aar; do d=$T/aars/$(basename $f .aar); mkdir -p $d; unzip -qo $f -d $d; [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes; done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
RES=""; PK=""
for d in $T/aars/*/; do [ -d "$d/res" ] || continue; RES="$RES -S $d/res"; PK="$PK:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $RES -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${PK#:} -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=tnm.co.mw.simregistration\n' "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" > $T/test-classes/com/android/tools/test_config.properties
