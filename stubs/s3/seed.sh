#!/usr/bin/env bash
# Sample content for the local runs, put into the S3 emulator by backend/start.sh: under the cloud
# folder of res/raw/brand_config, the manifest, an encrypted export per version (made from
# questions.py by encrypt.jsh) and each version's images.
set -euo pipefail
HERE="$(cd "$(dirname "$0")" && pwd)"
BUCKET="http://127.0.0.1:${S3_PORT:-4568}/ppappcontent-3.0/cyriro"
JAR="$HOME/.m2/repository/org/cryptonode/jncryptor/jncryptor/1.2.0/jncryptor-1.2.0.jar"
[ -f "$JAR" ] || mvn -B -q -ntp dependency:get -Dartifact=org.cryptonode.jncryptor:jncryptor:1.2.0
WORK=$(mktemp -d)
mkdir -p "$WORK/source" "$WORK/out"
python3 "$HERE/questions.py" "$WORK/source"
(cd "$WORK" && jshell --class-path "$JAR" -R-Dsource="$WORK/source" -R-Dout="$WORK/out" "$HERE/encrypt.jsh" >/dev/null 2>&1)
put() { curl -sf -X PUT --data-binary "@$1" "$BUCKET/$2" -o /dev/null; }
put "$HERE/manifest.json" manifest.json
for version in 1.0.0 2.0.0; do
  put "$WORK/out/$version/export.json" "$version/export.json"
  put "$HERE/images/q3.png" "$version/images/question/q3.png"
  put "$HERE/images/e3.png" "$version/images/explanation/e3.png"
done
rm -rf "$WORK"
echo "s3 content seeded"
