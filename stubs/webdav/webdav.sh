#!/usr/bin/env bash
# Starts or stops the stand-in WebDAV server (see httpd.conf): bash stubs/webdav/webdav.sh start|stop
# Users: root/root and guest/guest. Files live under $WEBDAV_HOME/data (default /tmp/tf-webdav).
set -e
here=$(cd "$(dirname "$0")" && pwd)
export WEBDAV_HOME=${WEBDAV_HOME:-/tmp/tf-webdav}
case "$1" in
  start)
    mkdir -p "$WEBDAV_HOME/data/slide" "$WEBDAV_HOME/data/tfwebdav/root/.examplesuite" \
      "$WEBDAV_HOME/data/tfwebdav/guest/.examplesuite" "$WEBDAV_HOME/lock"
    htpasswd -cb "$WEBDAV_HOME/users" root root 2>/dev/null
    htpasswd -b "$WEBDAV_HOME/users" guest guest 2>/dev/null
    chown -R www-data:www-data "$WEBDAV_HOME/data" "$WEBDAV_HOME/lock"
    chmod 755 "$WEBDAV_HOME"
    [ -f "$WEBDAV_HOME/httpd.pid" ] && kill "$(cat "$WEBDAV_HOME/httpd.pid")" 2>/dev/null && sleep 1
    /usr/sbin/apache2 -f "$here/httpd.conf" -k start
    for i in $(seq 1 50); do
      (exec 3<>/dev/tcp/127.0.0.1/8080) 2>/dev/null && exit 0
      sleep 0.2
    done
    echo "webdav server did not start" >&2; cat "$WEBDAV_HOME/error.log" >&2; exit 1 ;;
  stop)
    [ -f "$WEBDAV_HOME/httpd.pid" ] && kill "$(cat "$WEBDAV_HOME/httpd.pid")" ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
