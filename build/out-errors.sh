#!/usr/bin/env bash
# Lists the compile errors of the files still out of the build (pom.xml's <exclude> lines), per
# file: they are compiled together against the build's classes (run `mvn compile` first).
# Usage: build/out-errors.sh [-v] [FILE...]   (-v prints the errors; FILEs narrow the list)
set -uo pipefail
cd "$(dirname "$0")/.."
verbose=0; [ "${1:-}" = -v ] && { verbose=1; shift; }
target=${BUILD_DIR:-target}
mvn -q dependency:build-classpath -Dmdep.outputFile="$target/cp.txt" -Dmdep.includeScope=compile >/dev/null
out=$(sed -n 's:.*<exclude>\(.*\)</exclude>.*:src/main/java/\1:p' pom.xml)
[ $# -gt 0 ] && out=$(printf '%s\n' "$@")
mkdir -p "$target/out-classes"
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -d "$target/out-classes" \
  -cp "$target/classes:$(cat "$target/cp.txt")" $out > "$target/out-errors.txt" 2>&1
if [ $verbose = 1 ]; then cat "$target/out-errors.txt"; fi
for f in $out; do
  n=$(grep -c "^$f:[0-9]*: error" "$target/out-errors.txt")
  echo "$n $f"
done | sort -n
