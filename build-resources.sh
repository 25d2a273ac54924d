#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes on the class path (target/classes; androidx.test's on the test
# class path) and makes R and target/resources.ap_ from the app's and the AARs' resources with aapt.
set -euo pipefail
out=target
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=() packages=()
for aar in "$out"/aars/*.aar; do
  dir="$out/aar/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  classes="$out/classes"
  case "$aar" in */androidx.test*) classes="$out/test-classes" ;; esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
