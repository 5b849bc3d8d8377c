#!/usr/bin/env python3
"""Debian's aapt v1 does not know AAPT2's <macro> resources (Material 3 uses them): replace every
@macro/NAME reference in the unpacked AAR res with the macro's value and drop the definitions."""
import glob, re, sys

files = glob.glob(sys.argv[1] + "/*/res/**/*.xml", recursive=True)
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
values = {}
for f in files:
    values.update(macro.findall(open(f, encoding="utf-8").read()))
for f in files:
    s = open(f, encoding="utf-8").read()
    t = re.sub(r"@macro/(\w+)", lambda m: values[m.group(1)], macro.sub("", s))
    if t != s:
        open(f, "w", encoding="utf-8").write(t)
