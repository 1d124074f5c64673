#!/usr/bin/env bash
# Starts the stand-in printer: Debian's CUPS with a cups-pdf queue "PDF" as the default
# printer. A printed job lands as a PDF file in the printing user's ~/PDF (cups-pdf's Out
# folder, grep '^Out' /etc/cups/cups-pdf.conf).
set -e
pgrep -x cupsd >/dev/null || /usr/sbin/cupsd
for i in $(seq 1 50); do lpstat -r >/dev/null 2>&1 && break; sleep 0.2; done
if ! lpstat -p PDF >/dev/null 2>&1; then
  model=$(lpinfo -m | awk '/CUPS-PDF/ {print $1; exit}')
  lpadmin -p PDF -E -v cups-pdf:/ -m "$model"
fi
lpadmin -d PDF
