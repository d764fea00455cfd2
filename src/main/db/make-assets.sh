#!/usr/bin/env bash
# Builds the database assets from the SQL beside this script: each SQL file becomes an SQLite file
# of its name, packed alone in a 7z archive (LZMA2) under src/main/assets/aaa, where DbHelper
# unpacks it: a -> aaa/ab, c -> aaa/ad, d -> aaa/ae. Needs sqlite3 and 7z (p7zip-full).
# The assets are committed; the build does not run this.
set -euo pipefail
cd "$(dirname "$0")"
out=$(pwd)/../assets/aaa
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
mkdir -p "$out"
for pair in a:ab c:ad d:ae; do
  db=${pair%%:*} asset=${pair#*:}
  sqlite3 "$tmp/$db" < "$db.sql"
  (cd "$tmp" && 7z a -t7z -m0=LZMA2 "$db.7z" "$db" >/dev/null)
  mv "$tmp/$db.7z" "$out/$asset"
done
