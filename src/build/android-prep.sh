#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin
# has copied every AAR (Maven resolves them transitively) to
#   target/aars/main/<groupId>.<artifactId>.aar   (compile scope)
#   target/aars/test/<groupId>.<artifactId>.aar   (test/runtime scope)
#
#  1. unzip each AAR next to itself (target/aars/main/<groupId>.<artifactId>/)
#  2. classes.jar (+ libs/*.jar) of main AARs -> target/classes      (compile + test class path)
#     classes.jar (+ libs/*.jar) of test AARs -> target/test-classes (test class path only)
#  3. aapt (v1, Debian) packages src/main/res + every main AAR's res/ against Debian's
#     framework-res.apk (Android 10, API 29), writes com/cyriro/R.java plus R.java for each
#     library package whose classes use their R (--extra-packages) into $GEN_DIR, and the
#     binary resources APK (resources.arsc + compiled manifest + res/) to $RES_APK.
set -euo pipefail

: "${BASEDIR:?}" "${BUILD_DIR:?}" "${GEN_DIR:?}" "${RES_APK:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=${MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}

command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# unzip is ~30x faster than one `jar xf` JVM per archive; jar is the fallback
unzip_to() { # <zip> <dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# 1 + 2 --------------------------------------------------------------------------------------
extract() { # <dir with *.aar> <class output dir>
  local root=$1 dest=$2 aar d j stamp
  mkdir -p "$dest/.aar-stamps"
  [ -d "$root" ] || return 0
  for aar in "$root"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}
    if [ ! -f "$d/.unzipped" ] || [ "$aar" -nt "$d/.unzipped" ]; then
      rm -rf "$d"
      unzip_to "$aar" "$d"
      touch "$d/.unzipped"
    fi
    # the stamp lives in the destination, so deleting target/classes alone re-extracts
    stamp="$dest/.aar-stamps/$(basename "$d")"
    if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip_to "$j" "$dest"
      done
      touch "$stamp"
    fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}
# 0. the sources to compile: src/main/java less the pom's exclude list (files whose gaps are open)
if [ -n "${STAGED_SRC:-}" ]; then
  rm -rf "$STAGED_SRC"
  cp -r "$BASEDIR/src/main/java" "$STAGED_SRC"
  for f in ${SRC_EXCLUDES:-}; do rm -f "$STAGED_SRC/$f"; done
fi

extract "$BUILD_DIR/aars/main" "$BUILD_DIR/classes"
extract "$BUILD_DIR/aars/test" "$BUILD_DIR/test-classes"

# 3 ------------------------------------------------------------------------------------------
res_args=(-S "$BASEDIR/src/main/res")   # first -S wins on conflicts: the app overrides libraries
pkgs=()
for d in "$BUILD_DIR"/aars/main/*/; do
  d=${d%/}
  has_res=
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    has_res=1
  fi
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
  [ -n "$p" ] || continue
  # An R class is needed for a library package that has resources or whose classes use <pkg>.R
  if [ -n "$has_res" ] || grep -rqaF --include='*.class' "${p//./\/}/R\$" "$BUILD_DIR/classes/${p//./\/}" 2>/dev/null; then
    pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

mkdir -p "$GEN_DIR" "$(dirname "$RES_APK")"
rm -f "$RES_APK"
echo "android-prep: aapt with ${#res_args[@]} res args, R for com app + ${extra//:/ }"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN_DIR" \
  -F "$RES_APK"
