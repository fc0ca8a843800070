{"manifests": [
  {"manifest": "https://themes.example/theme-manager/manifests/free.js", "title": "Free Icons", "description": "Icon packs for everyone",
   "premium": false, "icon": "", "devices": ["*"]},
  {"manifest": "https://themes.example/theme-manager/manifests/premium.js", "title": "Premium Icons", "description": "Icon packs for members",
   "premium": true, "icon": "", "devices": ["*"]}
]}
