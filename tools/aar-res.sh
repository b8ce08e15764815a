#!/usr/bin/env bash
# Build step (run by maven-antrun): unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes on the class paths, and makes R and the resource APK with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
pkg="$1"
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aar/x $t/aar/res
mkdir -p $t/aar/x $t/aar/res $t/classes $t/test-classes $t/generated-sources/r

extra="$pkg.mp"
res_args=()
for aar in $t/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  x=$t/aar/x/$name
  unzip -q -o "$aar" -d "$x"
  if [ -e "$t/aar/main/$name.aar" ]; then out=$t/classes; else out=$t/test-classes; fi
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -e "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
  done
  [ "$out" = "$t/classes" ] || continue
  if [ -s "$x/R.txt" ]; then
    extra="$extra:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)"
  fi
  if [ -d "$x/res" ]; then
    # aapt 1 refuses three forms that aapt 2 takes: rewrite them while copying.
    cp -r "$x/res" "$t/aar/res/$name"
    find "$t/aar/res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$t/aar/res/$name" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$t/aar/res/$name")
  fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $framework -J $t/generated-sources/r --extra-packages "$extra" -F $t/vanhaq.ap_

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/vanhaq.ap_
android_custom_package=$pkg
PROPS
