{"fonts": [
  {"name": "Sample Light", "url": "http://fontserver.example/files/romtoolbox/goodies/fonts/SampleLight.ttf"},
  {"name": "Missing", "url": "https://fontserver.example/files/romtoolbox/goodies/fonts/Missing.ttf"}
]}
